#!/usr/bin/env bash
# Starts the web stand-in (HTTPS on this machine's port 443, so as root) and the console client in
# a game folder (default: run/), with the settings that send the mod's web addresses to the web
# stand-in: the hosts file, and the stand-in's key as key and trust store. Build first (README).
set -eu
top=$(cd "$(dirname "$0")/.." && pwd)
game=${1:-$top/run}
mkdir -p "$game"
cd "$game"
keys=$top/stubs/target/web/web.p12
settings=(-Djdk.net.hosts.file="$top/stubs/web/hosts" -Djavax.net.ssl.keyStore="$keys" -Djavax.net.ssl.keyStorePassword=changeit
    -Djavax.net.ssl.trustStore="$keys" -Djavax.net.ssl.trustStorePassword=changeit)
classpath="$top/mod/target/betterheropackreloading.jar:$top/mod/target/dependency/*"
java "${settings[@]}" -cp "$classpath" standin.WebServer site &
web=$!
trap 'kill $web' EXIT
sleep 1
java "${settings[@]}" -javaagent:"$top/stubs/target/stubs.jar" -cp "$classpath" net.minecraft.client.main.Main
