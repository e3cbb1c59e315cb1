#!/usr/bin/env bash
# Run by the Maven build (generate-sources): installs the npm packages, unpacks the AARs that Maven
# copied to target/aars, puts their classes on the class path (target/classes) and links the resource
# apk that Robolectric reads, with Debian's aapt, from the manifest, Capacitor's and the AARs' res and
# the assets. R is written for Capacitor and the AARs only.
set -euo pipefail
cap=node_modules/@capacitor/android/capacitor/src/main
out=target/aar
[ -d $cap ] || npm ci --no-audit --no-fund
rm -rf $out target/r && mkdir -p $out target/r target/classes
res=(-S $cap/res) packages=
for aar in target/aars/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 takes <item type="id"/>, not the short <id/> tag.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages "${packages#:}" \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -I target/android-all.jar "${res[@]}" \
  -A $cap/assets -A src/main/assets -J target/r -F target/resources.ap_ 2>&1 | { grep -v "^ResourceType W" || true; }
