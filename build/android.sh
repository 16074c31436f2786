#!/bin/bash
# The Android steps that Maven has no plugin for, run by pom.xml in generate-sources:
# unpacks the AARs (classes into target/classes, through target/android-classes, or
# target/test-classes, res for aapt) and the
# pull-to-refresh apklib (sources and res), runs Debian's aapt for R and the resource apk that
# Robolectric reads, compiles R, writes com/android/tools/test_config.properties, and builds the native
# stand-ins of stubs/jni with gcc when there are any.
set -euo pipefail

base=$(cd "$1" && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/android-classes"
mkdir -p "$target/classes" "$target/android-classes" "$target/test-classes/com/android/tools" "$target/aar" \
	"$target/generated-sources/r" "$target/apklib"

res_dirs=()
packages=()

# $1 an .aar, $2 where its classes go
unpack_aar() {
	local aar=$1 classes=$2 name dir pkg
	name=$(basename "$aar" .aar)
	dir=$target/aar/$name
	rm -rf "$dir"
	mkdir -p "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		# exit 11: a jar with nothing but META-INF (support-v4 only gathers the others)
		unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
	fi
	if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
		pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
		res_dirs+=("-S" "$dir/res")
		packages+=("$pkg")
	fi
}

for aar in "$target"/android-deps/main/*.aar; do
	[ -e "$aar" ] && unpack_aar "$aar" "$target/android-classes"
done
for aar in "$target"/android-deps/test/*.aar; do
	[ -e "$aar" ] && unpack_aar "$aar" "$target/test-classes"
done

# pull-to-refresh: sources join the build (pom.xml adds target/apklib/pulltorefresh/src)
for apklib in "$target"/android-deps/main/*.apklib; do
	[ -e "$apklib" ] || continue
	dir=$target/apklib/pulltorefresh
	rm -rf "$dir"
	mkdir -p "$dir"
	unzip -q -o "$apklib" -d "$dir"
	res_dirs+=("-S" "$dir/res")
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

assets=()
if [ -d "$base/src/main/assets" ]; then
	assets=("-A" "$base/src/main/assets")
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" \
	-S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
	-I "$framework" \
	-J "$target/generated-sources/r" \
	--extra-packages "$extra" \
	-F "$target/resources.ap_"

# R is compiled here, not as a source root: the first commit's empty R.java, kept out of the
# build by pom.xml's excludes, has the same relative path as aapt's
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$target/android-classes" @"$target/r-sources.txt"
cp -r "$target/android-classes/." "$target/classes/"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.youku.meidian
EOF

# native stand-ins: one shared library per folder of stubs/jni
if [ -d "$base/stubs/jni" ]; then
	java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
	mkdir -p "$target/native"
	for dir in "$base"/stubs/jni/*/; do
		name=$(basename "$dir")
		gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
			-o "$target/native/lib$name.so" "$dir"*.c
	done
fi
