#!/usr/bin/env bash
# Unpacks each AAR's classes into <dest>, and its res/ and manifest into <res-out>/<name>/.
set -euo pipefail
AARS=$1; DEST=$(mkdir -p "$2" && cd "$2" && pwd); RESOUT=${3:-}
[ -d "$AARS" ] || exit 0
TMP=$(mktemp -d); trap 'rm -rf "$TMP"' EXIT
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); mkdir -p "$TMP/$name"
  (cd "$TMP/$name" && jar xf "$aar")
  for j in "$TMP/$name"/classes.jar "$TMP/$name"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$DEST" && jar xf "$j"); fi
  done
  if [ -n "$RESOUT" ]; then
    rm -rf "${RESOUT:?}/$name"; mkdir -p "$RESOUT/$name"
    cp -r "$TMP/$name/AndroidManifest.xml" "$TMP/$name/res" "$RESOUT/$name/" 2>/dev/null || true
  fi
done
rm -f "$DEST/META-INF/MANIFEST.MF" "$DEST"/META-INF/*.kotlin_module
