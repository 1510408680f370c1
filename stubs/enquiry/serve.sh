#!/usr/bin/env bash
# Starts the enquiry server's stand-in (EnquiryServer.java) on 127.0.0.1:443 in the background,
# unless one already answers there. Its key pair for railenquiry.in is made once, in run/; the
# app's JVM trusts it and finds the host through the settings in pom.xml (surefire's argLine).
set -e
here=$(cd "$(dirname "$0")" && pwd)
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
mkdir -p "$here/run"
if [ ! -f "$here/run/keystore.p12" ]; then
  keytool -genkeypair -alias railenquiry -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=railenquiry.in -ext SAN=dns:railenquiry.in -storetype PKCS12 \
    -keystore "$here/run/keystore.p12" -storepass changeit -keypass changeit
  pkill -f EnquiryServer.java && sleep 1 || true # one started with an older key
fi
if ! up; then
  nohup java "$here/EnquiryServer.java" 443 "$here/run/keystore.p12" changeit "$here/routes.txt" \
    > "$here/run/server.log" 2>&1 &
  for _ in $(seq 100); do up && break; sleep 0.2; done
  up || { cat "$here/run/server.log"; exit 1; }
fi
