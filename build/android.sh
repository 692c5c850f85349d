#!/usr/bin/env bash
# Android steps that Maven has no plugin for, called from pom.xml:
#   res     - unpack the AARs that dependency:copy-dependencies left in target/, make R and the
#             resource table with Debian's aapt, and write Robolectric's test config;
#   classes - put the AARs' classes beside the compiled app (after kotlinc, before javac).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <aar folder> <classes folder> [skip folder]
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    [ -n "${3:-}" ] && [ -f "$3/$name.aar" ] && continue
    mkdir -p "$T/aar/$name" "$2"
    unzip -qo "$aar" -d "$T/aar/$name"
    for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2" > /dev/null 2>&1
    done
    [ -z "${3:-}" ] && echo "$name" >> "$T/aar/main.list"
  done
  return 0
}

case "$1" in
  res)
    rm -rf "$T/aar" "$T/aar-classes" "$T/aar-test-classes" "$T/generated-sources/r"
    mkdir -p "$T/aar" "$T/generated-sources/r"
    unpack "$T/aars" "$T/aar-classes"
    unpack "$T/aars-all" "$T/aar-test-classes" "$T/aars"
    res=() packages=()
    while read -r name; do
      dir="$T/aar/$name"
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    done < "$T/aar/main.list"
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
      -S src/main/res -A src/main/assets "${res[@]}" --extra-packages "$extra" \
      -J "$T/generated-sources/r" -F "$T/resources.ap_"
    mkdir -p "$T/test-classes/com/android/tools"
    root=$(pwd)
    cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.sellanor.vpnproxy.fastvpnproxy
PROPS
    ;;
  classes)
    mkdir -p "$T/classes" "$T/test-classes"
    cp -r "$T/aar-classes/." "$T/classes/"
    [ -d "$T/aar-test-classes" ] && cp -r "$T/aar-test-classes/." "$T/test-classes/"
    ;;
esac
