#!/usr/bin/env bash
# Run in libs/target: unzips each AAR of aar-deps/ into aars/NAME/, then its classes.jar and libs/*.jar
# into classes/ (or, for the test-only androidx.test AARs, into monitor/).
set -euo pipefail
rm -rf aars classes monitor
mkdir -p aars classes monitor
for aar in aar-deps/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "aars/$name"
    case "$name" in androidx.test.monitor|androidx.tracing.tracing) out=monitor ;; *) out=classes ;; esac
    for jar in "aars/$name/classes.jar" "aars/$name"/libs/*.jar; do
        # unzip answers 11 for a jar that holds nothing but META-INF
        [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    done
done
