#!/usr/bin/env bash
# Installs what the build needs (Debian's aapt and framework resources), then:
#   bash build.sh test    builds the app and runs all the tests under Robolectric
#   bash build.sh start   starts the SOAP service replacement in the background and opens
#                         MainActivity under Robolectric, printing what its screen shows
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
# Java 17 runs Robolectric's SDK 35: take the JDK 17 that runs on this machine's kind.
for jdk in /usr/lib/jvm/java-17-openjdk-*; do
    if "$jdk/bin/java" -version >/dev/null 2>&1; then export JAVA_HOME="$jdk"; break; fi
done
case "${1:-test}" in
    test)
        mvn -B test ;;
    start)
        mvn -B -q process-test-classes
        "${JAVA_HOME:-/usr}/bin/java" -cp target/classes soapservice.SoapService 8089 stubs/soapservice/catalog.xml &
        service=$!
        trap 'kill $service' EXIT
        sleep 1
        mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false ;;
esac
