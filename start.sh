#!/usr/bin/env bash
# Starts the app under Robolectric with the stand-in server, reading commands from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test >&2 </dev/null
port=$(sed -n "s:.*<server.port>\(.*\)</server.port>.*:\1:p" pom.xml)
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" icoo.cc.chinagroup.host.AppHost
