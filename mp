#!/bin/sh
# Starts the movie player: mp <Filename> [-sh] [-ep] [speed]
# Movies are looked up on the class path: the working directory first, then the bundled files.
exec java -cp ".:$(dirname "$0")/target/classes" Main "$@"
