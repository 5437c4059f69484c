#!/usr/bin/env bash
# Starts the app under Robolectric against the content stand-in in stubs/content.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/content >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q -Pstart test -Dcontent.server="http://127.0.0.1:$port"
