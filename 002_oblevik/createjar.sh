#!/bin/sh
# Run by CreateJar: packs the classes under classespath into taskpath/jarname, with mainclassname
# as the jar's Main-Class.
# Usage: ./createjar.sh taskpath mainclassname jarname classespath
jar cfe "$1/$3" "$2" -C "$4" .
