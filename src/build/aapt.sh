#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and runs Debian's aapt
# over the app's resources and theirs: it writes R for the app and for each AAR's package, and the
# resource package that Robolectric loads.
# Usage: aapt.sh <target dir> <framework-res.apk> <generated R dir>
set -euo pipefail
target=$1 framework=$2 rdir=$3
res=(-S src/main/res) packages=()
unpack() { # <aar dir> <classes dir>
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ "$2" = "$target/classes" ]; then
            # aapt 1 reads no <id name="..."/>
            [ -d "$dir/res/values" ] && sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values/*.xml
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            # The R classes of these two packages are checked in, with ids that public.xml pins.
            case $package in
                androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;
                *) packages+=("$package") ;;
            esac
        fi
    done
}
mkdir -p "$target/classes" "$target/test-classes" "$rdir"
unpack "$target/aars/main" "$target/classes"
[ -d "$target/aars/test" ] && unpack "$target/aars/test" "$target/test-classes"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -A src/main/assets -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra" "${res[@]}"
