#!/usr/bin/env bash
# Starts the app under Robolectric with the stand-in server, reading commands from standard input.
# SERVER_PORT picks the server's port (default: the pom's server.port).
set -euo pipefail
cd "$(dirname "$0")"
port=${SERVER_PORT:-$(sed -n 's:.*<server.port>\(.*\)</server.port>.*:\1:p' pom.xml)}
mvn -B -q test-compile dependency:build-classpath -Dserver.port="$port" -Dmdep.outputFile=target/test.classpath \
  -Dmdep.includeScope=test >&2 </dev/null
exec java -Xmx2g --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" icoo.cc.chinagroup.host.AppHost
