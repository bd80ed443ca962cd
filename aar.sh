#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks each AAR, links all resources with Debian's aapt into R
# and the resource package Robolectric loads, and puts the AARs' classes into target/classes.
set -euo pipefail
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(-S src/main/res) assets=() pkgs=()
IFS=: read -ra aars < $t/aar.classpath || true  # the file has no final newline
for aar in "${aars[@]}"; do
    d=$t/aar/$(basename "$aar" .aar)
    if [ ! -e "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
        rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
        # aapt v1 reads neither <id/> items, formats on android: attrs, nor forward @id/ references
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
            find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -e "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d $t/classes 2>/dev/null || [ $? = 11 ]; fi
        done
        touch "$d/.done"
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
pkgs_joined=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs_joined" \
    -J $t/generated-sources/r -F $t/resources.ap_
