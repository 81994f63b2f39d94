#!/bin/sh
# Run by CreateClass as /home/devuser/home/createclass.sh: compiles the Java file (the last
# argument) with every other argument, jar or class folder, joined as its classpath; the class
# file lands beside the source.
# Usage: createclass.sh jar... classpath... javafile
cp=""
src=""
for arg in "$@"; do
	[ -n "$src" ] && cp="$cp${cp:+:}$src"
	src="$arg"
done
javac -cp "$cp" "$src"
