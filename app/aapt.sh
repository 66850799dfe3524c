#!/usr/bin/env bash
# Run in app/ by the build: Debian's aapt packages src/main/res with the res/ of the AARs that libs/
# unzipped, linked against Debian's framework-res.apk. It writes R (final constants) for the app, the
# extra packages below and every such AAR, sdk.impl.R2 with the same values (ButterKnife's copy of R),
# target/resources.ap_, and the test_config.properties through which Robolectric reads that file.
set -euo pipefail
root=$(cd .. && pwd)
out=$(pwd)/target
gen=$out/generated-sources/r
aars=$root/libs/target/aars
app=com.cydelix.cbremotecontrollerv2
extra=$app.sdk.impl:$app.sdk:com.cydelix.library:com.example.qs_scan_plugin
res=(-S "$root/src/main/res")
for dir in "$aars"/*; do
    case "$(basename "$dir")" in androidx.core.core|androidx.test.monitor|androidx.tracing.tracing) continue ;; esac  # their R is never read
    [ -d "$dir/res" ] || continue
    res+=(-S "$dir/res")
    extra+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
rm -rf "$gen"
mkdir -p "$gen" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"
impl=$gen/com/cydelix/cbremotecontrollerv2/sdk/impl
sed 's/public final class R {/public final class R2 {/' "$impl/R.java" > "$impl/R2.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
