#!/bin/sh
# Starts the movie player: mp <Filename> [-sh] [-ep] [speed]
# Movies are looked up on the class path, which holds the working directory.
exec java -cp "$(dirname "$0")/target/classes:." Main "$@"
