#!/bin/sh
# The start: brings up the stand-in site (stubs/site, port 8080) and shows one screen in
# LinkActivity under Robolectric; prints the screen's texts and writes target/screen.png.
# Usage: ./start.sh <fragment class> [key=string ...] [key:=true|false|int ...] [--tap=text]
cd "$(dirname "$0")" || exit 1
mkdir -p target && printf '%s\n' "$@" > target/start.args
python3 stubs/site/serve.py 8080 &
site=$!
trap 'kill $site' EXIT
sleep 1
mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -v '^\[Robolectric\]\|^Invalid ID'
