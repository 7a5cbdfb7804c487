#!/usr/bin/env bash
# Copies src/main/java into target/included-sources, less the first-commit files listed in
# build-excluded.txt (one path a line, relative to src/main/java; '#' starts a comment): those don't compile yet.
set -euo pipefail
BASE="$(cd "$(dirname "$0")" && pwd)"
OUT="$BASE/target/included-sources"
# classes of files that have left the build must not linger: target/classes is made anew (aar-res.sh refills it)
rm -rf "$OUT" "$BASE/target/classes"; mkdir -p "$OUT"
cp -a "$BASE/src/main/java/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build-excluded.txt" | while read -r f; do
  [ -z "$f" ] || rm -f "$OUT/$f"
done
echo "build-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files in the build"
