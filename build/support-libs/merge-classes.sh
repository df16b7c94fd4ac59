#!/usr/bin/env bash
# Merges the classes of every AAR in target/aar (classes.jar and libs/*.jar) into target/support-libs.jar.
set -euo pipefail
target=$1
rm -rf "$target/merged" "$target/x"
mkdir -p "$target/merged" "$target/x"
for aar in "$target"/aar/*.aar; do
    dir="$target/x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/merged" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
done
(cd "$target/merged" && jar cf "$target/support-libs.jar" .)
