#!/bin/sh
# Unpacks the aar dependencies, puts their classes on the class path and makes R with Debian's aapt.
# Run by Maven in target/: build-res.sh <project dir> <app package>
set -e
base="$1"; pkg="$2"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf aar-x && mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
resdirs=""; extra=""
for scope in compile test; do
  [ -d "aar/$scope" ] || continue
  for f in aar/$scope/*.aar; do
    d="aar-x/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "../../../$f")
    if [ -f "$d/classes.jar" ]; then
      if [ "$scope" = compile ]; then out=classes; else out=test-classes; fi
      (cd "$out" && jar xf "../$d/classes.jar")
    fi
    if [ "$scope" = compile ]; then
      [ -d "$d/res" ] && resdirs="$resdirs -S $d/res"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      [ -n "$p" ] && extra="$extra${extra:+:}$p"
    fi
  done
done
rm -rf classes/META-INF test-classes/META-INF
aapt package -f -m --auto-add-overlay -I "$framework" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" $resdirs \
  --extra-packages "$extra" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=$pkg
PROPS
