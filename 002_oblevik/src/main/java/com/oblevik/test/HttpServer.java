package com.oblevik.test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * Serves the files under the directory it was started in over HTTP on port 8080 with java.nio:
 * "GET /name" answers 200 with the file's bytes, or 404 when there is no such file. The
 * constructor serves until the process ends.
 */
public class HttpServer {
	/**
	 * Fixed when the object is made; every request path is resolved against it.
	 */
	private Path root = Paths.get(System.getProperty("user.dir")).toAbsolutePath().normalize();

	public HttpServer() {
		try {
			Selector selector = Selector.open();
			ServerSocketChannel server = ServerSocketChannel.open();
			server.socket().bind(new InetSocketAddress(8080));
			server.configureBlocking(false);
			server.register(selector, SelectionKey.OP_ACCEPT);
			System.out.println("serving " + root + " on port 8080");
			while (true) {
				// Blocks until at least one registered channel is ready.
				selector.select();
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					// The selector never clears its selected-key set itself, so each handled key
					// is removed here or it would come back on the next round.
					it.remove();
					if (key.isAcceptable()) {
						SocketChannel client = server.accept();
						client.configureBlocking(false);
						// Each connection gets its own 8192-byte buffer as attachment, which keeps
						// the request across partial reads.
						client.register(selector, SelectionKey.OP_READ, ByteBuffer.allocate(8192));
					} else if (key.isReadable()) {
						answer(key);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the request until its header is complete, then writes the answer and closes.
	 */
	private void answer(SelectionKey key) throws IOException {
		SocketChannel client = (SocketChannel) key.channel();
		ByteBuffer request = (ByteBuffer) key.attachment();
		if (client.read(request) < 0) {
			client.close();
			return;
		}
		String head = new String(request.array(), 0, request.position(), "ISO-8859-1");
		// The header is not complete yet, so what has arrived stays in the buffer until the next
		// read event.
		if (!head.contains("\r\n\r\n")) {
			return;
		}
		String[] line = head.split(" ");
		// Dropping the leading slash makes the rest resolve under root; normalize folds any ".."
		// parts, and the startsWith check below refuses a path that leaves root.
		Path file = root.resolve(line[1].substring(1)).normalize();
		String status = "404 Not Found";
		byte[] body = new byte[0];
		if (line[0].equals("GET") && file.startsWith(root) && Files.isRegularFile(file)) {
			status = "200 OK";
			body = Files.readAllBytes(file);
		}
		String header = "HTTP/1.0 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		// The header is ASCII, so its char count equals its byte count in ISO-8859-1.
		ByteBuffer out = ByteBuffer.allocate(header.length() + body.length);
		out.put(header.getBytes("ISO-8859-1")).put(body).flip();
		// A non-blocking write may send only part of the buffer, so this loops until all of it is
		// sent.
		while (out.hasRemaining()) {
			client.write(out);
		}
		client.close();
	}
}
