#!/usr/bin/env bash
# Runs a command with the stand-in servers of stubs/server (the estate API, the shop API and the DouTu
# list, which can't be had here) listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), then
# stops them and exits with the command's status.
#
#   stubs/with-server.sh mvn -B test
#
# Builds the server into target/stub-server (Gson 2.7 fetched by Maven), makes its key
# (target/stub-server/server.p12, a self-signed certificate for every host name in stubs/hosts) and
# the trust store the app's JVM uses (target/stub-server/trust.p12, password changeit; pom.xml
# points -Djavax.net.ssl.trustStore at it; server.pem is the same certificate for curl --cacert).
# Log: target/stub-server/server.log (every request and answer, SMS codes too).
# Runs of this script on one machine take turns (a lock), since they share the two ports.
set -u
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=$ROOT/target/stub-server
GSON=$OUT/gson-2.7.jar
HOSTS_FILE=$ROOT/stubs/hosts
PASS=changeit

if [ $# -eq 0 ]; then
  echo "usage: $0 COMMAND [ARG...]" >&2
  exit 2
fi
mkdir -p "$OUT"

# One run at a time on this machine (the ports are shared, and a build would replace the classes of
# a running server).
if command -v flock >/dev/null; then
  exec 9>"${TMPDIR:-/tmp}/stub-server-ports.lock"
  if ! flock -n 9; then
    echo "with-server: waiting for another run to free the ports" >&2
    flock -w 3600 9 || { echo "with-server: another run holds the ports for too long" >&2; exit 1; }
  fi
fi

# Gson
if [ ! -f "$GSON" ]; then
  if ! (cd "$ROOT" && mvn -q -B dependency:copy -Dartifact=com.google.code.gson:gson:2.7 -DoutputDirectory=target/stub-server) \
      > "$OUT/fetch.log" 2>&1 || [ ! -f "$GSON" ]; then
    cat "$OUT/fetch.log" >&2
    echo "with-server: could not fetch Gson 2.7" >&2
    exit 1
  fi
fi

# The server's classes, rebuilt when a source is newer than the last build.
STAMP=$OUT/classes/.built
if [ ! -f "$STAMP" ] || [ -n "$(find "$ROOT/stubs/server" -name '*.java' -newer "$STAMP" | head -1)" ]; then
  rm -rf "$OUT/classes"
  mkdir -p "$OUT/classes"
  javac -nowarn -encoding UTF-8 -d "$OUT/classes" -cp "$GSON" "$ROOT"/stubs/server/*.java \
    || { echo "with-server: the server does not compile" >&2; exit 1; }
  touch "$STAMP"
fi

# Key and trust store, remade when the host names change.
NAMES=$(grep -v '^[[:space:]]*#' "$HOSTS_FILE" | awk '{for (i = 2; i <= NF; i++) print $i}' | sort -u)
SAN=$(printf '%s\n' $NAMES | sed 's/^/dns:/' | paste -sd, -)
if [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/trust.p12" ] || [ "$(cat "$OUT/san.txt" 2>/dev/null)" != "$SAN" ]; then
  rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.pem"
  keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
      -dname "CN=stand-in servers" -ext "SAN=$SAN" \
      -storetype PKCS12 -keystore "$OUT/server.p12" -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1 \
    && keytool -exportcert -rfc -alias stub -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/server.pem" >/dev/null 2>&1 \
    && keytool -importcert -noprompt -alias stub -file "$OUT/server.pem" \
      -storetype PKCS12 -keystore "$OUT/trust.p12" -storepass "$PASS" >/dev/null 2>&1 \
    || { echo "with-server: keytool failed" >&2; rm -f "$OUT/server.p12" "$OUT/trust.p12"; exit 1; }
  printf '%s' "$SAN" > "$OUT/san.txt"
fi

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
for port in 80 443; do
  if port_open $port; then
    echo "with-server: port $port is already taken on 127.0.0.1" >&2
    exit 1
  fi
done

# The server ends by itself when this script's process is gone (its last argument), so a run that
# is killed leaves no server behind.
java -Djava.awt.headless=true -Dfile.encoding=UTF-8 -cp "$OUT/classes:$GSON" stubserver.StubServer \
    "$OUT/server.p12" "$PASS" "$ROOT/stubs/server/seed" $$ > "$OUT/server.log" 2>&1 9>&- &
SERVER=$!
CMD=
stop_server() {
  if kill -0 "$SERVER" 2>/dev/null; then
    kill "$SERVER" 2>/dev/null
    wait "$SERVER" 2>/dev/null
  fi
}
on_signal() {
  if [ -n "$CMD" ]; then kill -TERM "$CMD" 2>/dev/null; wait "$CMD" 2>/dev/null; fi
  stop_server
  exit "$1"
}
trap 'on_signal 130' INT
trap 'on_signal 143' TERM

for _ in $(seq 1 300); do
  if ! kill -0 "$SERVER" 2>/dev/null; then
    echo "with-server: the server stopped; its log:" >&2
    tail -20 "$OUT/server.log" >&2
    exit 1
  fi
  if port_open 80 && port_open 443; then
    break
  fi
  sleep 0.1
done
if ! (port_open 80 && port_open 443); then
  echo "with-server: the server did not open ports 80 and 443" >&2
  stop_server
  exit 1
fi

# The command runs in the background (with this script's stdin) so that a signal reaches the trap at once.
exec 8<&0
"$@" <&8 8<&- 9>&- &
CMD=$!
wait "$CMD"
STATUS=$?
CMD=
stop_server
exit $STATUS
