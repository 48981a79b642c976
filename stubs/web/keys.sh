#!/bin/sh
# Stand-in keys: makes the web stand-in's key pair and trusts it, in one PKCS12 store that serves
# as both -Djavax.net.ssl.keyStore (the server) and -Djavax.net.ssl.trustStore (the client).
set -e
mkdir -p "$1"
cd "$1"
[ -f web.p12 ] && exit 0
keytool -genkeypair -alias web -keyalg RSA -keysize 2048 -validity 3650 -dname CN=mod-site.example \
    -ext SAN=dns:mod-site.example,dns:api.mclo.gs,dns:mclo.gs -keystore key.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias web -keystore key.p12 -storepass changeit -file web.crt
keytool -importcert -noprompt -alias trusted -file web.crt -keystore key.p12 -storepass changeit
mv key.p12 web.p12
