#!/bin/sh
# Starts the stand-in server (stubs/) for the app's JVM: builds it when its sources changed, starts
# it in the background on 127.0.0.1:443 and waits until it serves. It stops when the process that
# ran this script ends (Maven, once the tests are over). The trust store goes to <dir>/truststore.jks.
# Usage: stubs/start.sh <dir> <trust store password> [<java home> <maven home> offline=<true|false>]
set -e
cd "$(dirname "$0")"
dir=$1; pass=$2; watch=$PPID
java=${3:+$3/bin/}java; mvn=${4:+$4/bin/}mvn
[ "$5" = offline=true ] && offline=-o
jar=target/stubs.stamp
if [ ! -f $jar ] || [ -n "$(find pom.xml src -newer $jar)" ]; then
  $mvn -B -q $offline package
  touch $jar
fi
mkdir -p "$dir"
# Another run's stand-ins (another checkout on this machine) may hold the port: wait for them.
for try in $(seq 300); do
  rm -f "$dir/ready"
  "$java" -cp "target/classes:target/lib/*" stubs.ServerKt hosts "$dir" "$pass" "$watch" > "$dir/server.log" 2>&1 < /dev/null &
  pid=$!
  i=0
  while [ ! -f "$dir/ready" ] && kill -0 $pid 2>/dev/null && [ $i -lt 600 ]; do i=$((i + 1)); sleep 0.1; done
  if [ -f "$dir/ready" ]; then
    echo "Stand-ins serving on 127.0.0.1:443 (pid $pid, log $dir/server.log)"
    exit 0
  fi
  kill $pid 2>/dev/null || true
  grep -q "Address already in use" "$dir/server.log" || break
  [ $try = 1 ] && echo "Port 443 is taken; waiting for it"
  sleep 2
done
cat "$dir/server.log"
echo "The stand-in server did not start" >&2
exit 1
