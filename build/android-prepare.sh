#!/usr/bin/env bash
# Does, before compiling, what the Android build would: puts the classes of the test AARs that Maven
# copied to target/aar on the test class path (the others come merged from build/support-libs), runs
# aapt for R.java and the binary resources Robolectric reads, writes Robolectric's test_config, and
# lays the sources to compile in target/main-src: src/main/java less those named in
# build/excluded-sources.txt.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar-x" "$target/main-src" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res=() ; pkgs=(com.bradanix.yrecyclerview)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-x/$name"
    unzip -qo "$aar" -d "$dir"
    case "$name" in androidx.test.*)
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
        done ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

manifest="$root/src/main/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${res[@]}" -I "$fw" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.norrinix.fjjhshop
PROPS

(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
    | grep -vxF -f <(grep -v '^\s*\(#\|$\)' "$root/build/excluded-sources.txt" || true) \
    | while read -r f; do mkdir -p "$target/main-src/$(dirname "$f")"; cp "$root/src/main/java/$f" "$target/main-src/$f"; done
