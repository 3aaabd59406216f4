#!/usr/bin/env bash
# Routes every host the app names to this machine (JVM hosts file) and makes the stand-in server's certificate.
set -euo pipefail
out=$1 pass=$2 hosts=$3
echo "127.0.0.1 localhost $(hostname) $hosts" > "$out/standin.hosts"
if [ ! -f "$out/standin.p12" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 36500 -dname CN=standin \
    -ext "SAN=${san}dns:localhost,ip:127.0.0.1" -storetype PKCS12 -keystore "$out/standin.p12" -storepass "$pass"
fi
