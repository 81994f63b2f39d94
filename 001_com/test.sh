#!/bin/sh
# Run by CreateJar (the three-argument main) as /home/user/home/test.sh: packs the classes under
# taskpath into taskpath/jarname, with mainclassname as the jar's Main-Class.
# Usage: test.sh taskpath mainclassname jarname
rm -f "$1/$3"
jar cfe "$1/$3" "$2" -C "$1" .
