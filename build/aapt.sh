#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt) and runs aapt over
# the app's res and theirs, making R classes and target/resources.ap_ for Robolectric.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/aars $t/classes $t/generated-sources/r
args=() pkgs=()
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aars/$name
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11: a jar with nothing but META-INF
    [ -f "$j" ] && { unzip -qqo "$j" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" -J $t/generated-sources/r ${extra:+--extra-packages "$extra"} -F $t/resources.ap_
