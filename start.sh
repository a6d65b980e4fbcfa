#!/usr/bin/env bash
# Starts the app under Robolectric (the Android host): with the API server stand-in from stubs/
# when it is there, on a free local port that the app's api.base.url setting points at.
set -euo pipefail
cd "$(dirname "$0")"
args=()
if [ -f stubs/server/server.js ]; then
  port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
  node stubs/server/server.js "$port" & server=$!
  trap 'kill $server' EXIT
  args+=("-Dapp.args=-Dapi.base.url=http://127.0.0.1:$port")
fi
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}"
