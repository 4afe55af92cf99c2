#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, with the servers API's stand-in
# (stubs/servers) served on 127.0.0.1:8080. Type view id names to tap, `row N`, `back`, `wait S`.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test < /dev/null
(cd stubs/servers && exec python3 -m http.server 8080 --bind 127.0.0.1 < /dev/null > /dev/null 2>&1) &
server=$!
trap 'kill $server' EXIT
sleep 1
java -Dservers.url=http://127.0.0.1:8080 -Drobolectric.usePreinstrumentedJars=false \
  -Dmaven.repo.local="$HOME/.m2/repository" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.apps.sevenvpn.StartApp
