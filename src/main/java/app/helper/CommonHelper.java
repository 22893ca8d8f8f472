/*
 * Gathers static helpers that the app calls to build strings, maps and bundles, send log lines
 * through several logging APIs, start activities, set up animations and views, and do small
 * arithmetic and protobuf encoding steps. The class declares no fields, so the helpers share no
 * state and no call order is needed between them. Many methods append to a StringBuilder owned by
 * the caller and then read it back with toString, so the caller's builder still holds the appended
 * text afterwards. Others pass a finished string to a logger given as an argument, which then
 * decides level and destination.
 */
package app.helper;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.e0;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.w;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.explorestack.protobuf.BinaryWriter;
import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.DescriptorProtos;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.adcom.AdcomProto;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;
import com.alsato.boost.networkanalysis.ui.activity.NetworkAnalysisMainActivity;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzfr;
import com.inmobi.media.gl;
import com.inmobi.media.hm;
import com.ironsource.mediationsdk.adunit.b.d_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.mbridge.msdk.c.a_2;
import com.mbridge.msdk.c.b_2;
import com.mbridge.msdk.foundation.same.report.f_2;
import com.mbridge.msdk.foundation.tools.v;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.util.RegionHelper;
import app.file.util.FileUtils;
import com.welvelix.common.CrashReporter;
import java.util.function.Supplier;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import app.torvetor.ItemList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public class CommonHelper {

    /**
     * Wraps a fresh ArrayList so that each single call locks on the wrapper. Iterating it still
     * needs the caller to synchronize on the returned list by hand, as the Collections contract
     * requires.
     */
    public static List createSyncList() {
        return Collections.synchronizedList(new ArrayList());
    }

    /**
     * Divides before adding: for value 10, offset 2, offset2 4 and offset3 1 the result is (8 / 4)
     * + 1 = 3. Float division by zero gives infinity or NaN rather than throwing.
     */
    public static float normalizeValue(float value, float offset, float offset2, float offset3) {
        return ((value - offset) / offset2) + offset3;
    }

    /**
     * Returns a mutable HashMap with one entry, so callers can go on adding to it.
     */
    public static HashMap createSingleMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * The message is tag plus the throwable's toString, meaning its class name and message, and it
     * is handed to v.d with msg as the first argument.
     */
    public static void logExceptionDebug(String tag, Throwable t, String msg) {
        v.d(msg, tag + t);
    }

    public static StringBuilder newBuilderString(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * String concatenation uses File.toString, which is the path as it was given and may be
     * relative, not an absolute path.
     */
    public static String concatFileWith(String prefix, File file, String suffix) {
        return prefix + file + suffix;
    }

    public static void setListAdapter(List items, TorveTor listView) {
        listView.setAdapter(new ItemList(items));
    }

    public static String concatIntString(int offset, String text) {
        return offset + text;
    }

    /**
     * Builds and starts the animator at once; duration is in milliseconds and values are the
     * keyframes for the given property.
     */
    public static void animateFloat(ImageView view, Property property, float[] values, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, values);
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Appends the resolved drawable as the last frame of the animation, shown for duration
     * milliseconds; the activity only supplies its Resources.
     */
    public static void addAnimationFrame(NetworkAnalysisMainActivity activity, int drawableRes, AnimationDrawable drawable, int duration) {
        drawable.addFrame(activity.getResources().getDrawable(drawableRes), duration);
    }

    public static String concatStringInt(String text, int offset) {
        return text + offset;
    }

    /**
     * Subtracts a product from offset3: for 1, 2, 3 and 20 it gives 20 - (3 * 3) = 11. Int
     * arithmetic wraps silently on overflow.
     */
    public static int computeRemainder(int offset, int offset1, int offset2, int offset3) {
        return offset3 - ((offset + offset1) * offset2);
    }

    /**
     * Uses getSimpleName, so nested or anonymous classes give short names (an empty string for
     * anonymous ones); the builder keeps the appended text after the call.
     */
    public static String appendClassSimpleName(Class cls, StringBuilder builder, String text) {
        builder.append(cls.getSimpleName());
        builder.append(text);
        return builder.toString();
    }

    public static String appendIntStringReturn(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    /**
     * Converts the amount to milliseconds before boxing it: SECONDS and 5 become 5000L, which is
     * passed with key to com.applovin.impl.sdk.d.b.a.
     */
    public static com.applovin.impl.sdk.d.b buildDurationSetting(TimeUnit unit, long value, String key) {
        return com.applovin.impl.sdk.d.b.a(key, Long.valueOf(unit.toMillis(value)));
    }

    public static String appendIntCharToString(StringBuilder builder, int value, char offset) {
        builder.append(value);
        builder.append(offset);
        return builder.toString();
    }

    /**
     * Writes the raw element at index offset as a string field numbered offset2, then returns
     * offset3 + offset4; the sum does not depend on the write. An IOException from the stream
     * propagates before any value is returned.
     */
    public static int writeStringAndSum(LazyStringList list, int offset, CodedOutputStream output, int offset2, int offset3, int offset4) throws IOException {
        GeneratedMessageV3.writeString(output, offset2, list.getRaw(offset));
        return offset3 + offset4;
    }

    /**
     * Appends the format's label and then text. Nothing is returned, so the caller reads the
     * builder itself.
     */
    public static void appendAdFormatLabel(MaxAdFormat format, StringBuilder builder, String text) {
        builder.append(format.getLabel());
        builder.append(text);
    }

    /**
     * sb is the same object as builder, so the final builder.toString contains the g_2.a result,
     * text and the Bundle's toString in that order before it is passed with msg to sdkLogger.c.
     */
    public static void logAdWithBundle(g_2 adLogger, StringBuilder builder, String text, Bundle bundle, w sdkLogger, String msg) {
        StringBuilder sb = builder.append(g_2.a(adLogger));
        sb.append(text);
        sb.append(bundle);
        sdkLogger.c(msg, builder.toString());
    }

    public static void sendLongLog(StringBuilder builder, long value, Logger2 logger) {
        builder.append(value);
        logger.info(builder.toString());
    }

    /**
     * Looks up a message type by its position in the descriptor's list; an index outside the list
     * throws IndexOutOfBoundsException from List.get.
     */
    public static Object getDescriptorMessageType(int offset) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(offset);
    }

    /**
     * Integer division truncates after the multiply: 7, 3, 2 and 1 give (21 / 2) + 1 = 11. offset3
     * of zero throws ArithmeticException.
     */
    public static int computeMulDivAdd(int offset, int offset2, int offset3, int offset4) {
        return ((offset * offset2) / offset3) + offset4;
    }

    /**
     * Builds an explicit Intent from the activity to cls, so the target must be an activity the
     * manifest can resolve.
     */
    public static void startDeveloperActivity(DeveloperActivity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static String concatTwoInts(String prefix, int num, String suffix, int num2) {
        return prefix + num + suffix + num2;
    }

    /**
     * addRule with one argument sets a rule that takes no anchor view, such as centring in the
     * parent.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /**
     * The bucketed value from RegionHelper.getCountRange is stored in map, but the event is sent
     * with map2. The stored value reaches the event only when the caller passes the same map for
     * both.
     */
    public static void putDurationAndSend(long value, HashMap map, String key, Analytics analytics, String event, HashMap map2) {
        map.put(key, RegionHelper.getCountRange(value));
        analytics.logEvent(event, map2);
    }

    /**
     * Gives epoch milliseconds read from the system clock at the time of the call.
     */
    public static long getCurrentTime() {
        return new Date().getTime();
    }

    public static String concatFourStrings(String str1, String str2, String str3, String str4) {
        return str1 + str2 + str3 + str4;
    }

    public static void reportException(Exception e, gl sink) {
        sink.a(new hm(e));
    }

    /**
     * Takes the value from g() on the shared controller returned by
     * com.mbridge.msdk.foundation.controller.a.d() and passes it to provider.b.
     */
    public static a_2 getMbridgeController(b_2 provider) {
        return provider.b(com.mbridge.msdk.foundation.controller.a.d().g());
    }

    /**
     * Sets duration in milliseconds and a decelerating curve but does not start the animator; the
     * caller calls start.
     */
    public static void configureAnimator(ObjectAnimator objectAnimator, long value) {
        objectAnimator.setDuration(value);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * The inflater takes its context from viewGroup, while root only decides layout params and
     * attachment. With attachToRoot true, LayoutInflater returns root, not the inflated view.
     */
    public static View inflateLayout(ViewGroup viewGroup, int resource, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(resource, root, attachToRoot);
    }

    public static void appendWithChar(StringBuilder builder, String text, char offset, String text2) {
        builder.append(text);
        builder.append(offset);
        builder.append(text2);
    }

    /**
     * Appends text and then two chars; chars are added as characters, not as their numeric codes.
     */
    public static String appendCharsReturn(StringBuilder builder, String text, char offset, char offset2) {
        builder.append(text);
        builder.append(offset);
        builder.append(offset2);
        return builder.toString();
    }

    /**
     * Joins text and text2 onto whatever the builder already holds, so the logged line includes
     * any earlier prefix.
     */
    public static void logIronVerbose(StringBuilder builder, String text, String text2, IronLog ironLog) {
        builder.append(text);
        builder.append(text2);
        ironLog.verbose(builder.toString());
    }

    public static void logApplovinConcat(String text, String text2, w sdkLogger, String tag) {
        sdkLogger.b(tag, text + text2);
    }

    public static String concatTwo(String text, String text2) {
        return text + text2;
    }

    public static void sendConcatInt(String text, int num, Logger2 logger) {
        logger.info(text + num);
    }

    public static void logWithInt(String text, int num, Logger2 logger) {
        logger.debug(text + num);
    }

    /**
     * Delegates to logWithInt, so this logs at debug level, not info.
     */
    public static void logInt(String text, int num, Logger2 logger) {
        logWithInt(text, num, logger);
    }

    /**
     * For a null text the hashCode call throws NullPointerException. The sum and product wrap on
     * int overflow; for example, a hash of 10 with offset 2 and offset2 3 gives 36.
     */
    public static int hashCodeScaled(String text, int offset, int offset2) {
        return (text.hashCode() + offset) * offset2;
    }

    /**
     * Shifts then scales then offsets: base 5, offset 1, offset2 2 and offset3 3 give (4 * 2) + 3
     * = 11.
     */
    public static double interpolateDouble(double base, double offset, double offset2, double offset3) {
        return ((base - offset) * offset2) + offset3;
    }

    /**
     * zzh.zzh receives the enum name, offset and list before any read. If it throws, list.get is
     * never reached; otherwise the element at offset2 is returned, with the usual out-of-range
     * exception from List.get.
     */
    public static Object validateAndGetItem(zzbl kind, int offset, List list, int offset2) {
        zzh.zzh(kind.name(), offset, list);
        return list.get(offset2);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // Each part goes through string concatenation, so a missing adapter or layout manager
        // prints as "null" rather than throwing.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter()
                + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Divides first, so remainders are lost: 7, 2, 3 and 1 give (3 * 3) + 1 = 10. offset of zero
     * throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int offset, int offset2, int offset3) {
        return (value / offset) * offset2 + offset3;
    }

    public static int sumStringSize(LazyStringList input, int offset, int offset2) {
        // getRaw returns the stored element, either a String or a byte string, and the size helper
        // measures its encoded length with no tag byte; offset2 is added to that.
        return GeneratedMessageV3.computeStringSizeNoTag(input.getRaw(offset)) + offset2;
    }

    /**
     * A throwable with no message appends "null". The joined text goes to v.a, with message as the
     * first argument.
     */
    public static void logThrowable(Throwable cause, StringBuilder builder, String message) {
        builder.append(cause.getMessage());
        String content = builder.toString();
        v.a(message, content);
    }

    /**
     * Returns a new Bundle holding one string entry.
     */
    public static Bundle createStringBundle(String text, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(text, value);
        return bundle;
    }

    /**
     * Copies the whole builder content, not just the newly appended part, into the StringBuffer,
     * then returns a fresh builder that starts with text2. The passed builder keeps its content,
     * so callers go on with the returned builder.
     */
    public static StringBuilder appendAndBuffer(StringBuilder builder, int offset, String text, StringBuffer buffer, String text2) {
        builder.append(offset);
        builder.append(text);
        buffer.append(builder.toString());
        return new StringBuilder().append(text2);
    }

    public static StringBuilder newBuilderChar(char c) {
        return new StringBuilder().append(c);
    }

    public static void startMainActivity(MainActivity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    public static String concatThree(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * Puts in order key, key2, key3, key4, so when keys repeat the later value wins: if key equals
     * key3, the map keeps offset3. Values are autoboxed Integers.
     */
    public static void putIntEntries(int offset, HashMap map, String key, int offset2, String key2, int offset3, String key3, int offset4, String key4) {
        map.put(key, offset);
        map.put(key2, offset2);
        map.put(key3, offset3);
        map.put(key4, offset4);
    }

    public static void sendConcatLog(String text, String text2, com.welvelix.common.Logger logger) {
        logger.info(text + text2);
    }

    public static void logConcat(String text, String text2, Logger2 logger) {
        logger.debug(text + text2);
    }

    public static StringBuilder newBuilderTwo(String text, String text2) {
        return new StringBuilder().append(text).append(text2);
    }

    /**
     * Reads a strong binder and wraps it as an IObjectWrapper interface. The parcel is recycled
     * before returning, so the caller must not touch it afterwards.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatFile(String text, File file) {
        return text + file;
    }

    public static void appendFourMixed(StringBuilder builder, int offset, String text, int offset2, String text2) {
        builder.append(offset);
        builder.append(text);
        builder.append(offset2);
        builder.append(text2);
    }

    public static void logIronSourceInfo(String text, String text2, String text3, String tag) {
        // new StringBuilder(text) throws NullPointerException for a null text, unlike +
        // concatenation, which would print "null".
        Logger.i(tag, new StringBuilder(text).append(text2).append(text3).toString());
    }

    public static StringBuilder newBuilderMixed(String text, boolean flag, String text2, long value) {
        return new StringBuilder().append(text).append(flag).append(text2).append(value);
    }

    public static StringBuilder newBuilderThree(String text, String text2, String text3) {
        return new StringBuilder().append(text).append(text2).append(text3);
    }

    /**
     * Creates a new e0.a and returns the result of its a(text) call.
     */
    public static e0.a buildAdColonyRequest(String text) {
        return new e0.a().a(text);
    }

    public static String appendThreeReturn(StringBuilder builder, String text, String text2, String text3) {
        builder.append(text);
        builder.append(text2);
        builder.append(text3);
        return builder.toString();
    }

    /**
     * The int is appended to thisBuilder, the full content of thisBuilder is copied into buffer,
     * and a fresh builder beginning with text is returned for the next segment.
     */
    public static StringBuilder appendToBuilders(StringBuilder thisBuilder, int offset, StringBuilder buffer, String text) {
        thisBuilder.append(offset);
        buffer.append(thisBuilder.toString());
        return new StringBuilder().append(text);
    }

    /**
     * Negative values print as unsigned two's complement: 255 appends "ff" and -1 appends
     * "ffffffff".
     */
    public static String appendHexInt(int offset, StringBuilder builder) {
        builder.append(Integer.toHexString(offset));
        return builder.toString();
    }

    public static String appendFourReturn(StringBuilder builder, String text, String text2, String text3, String text4) {
        builder.append(text);
        builder.append(text2);
        builder.append(text3);
        builder.append(text4);
        return builder.toString();
    }

    public static Object getAdcomEnumType(int offset) {
        return AdcomProto.getDescriptor().getEnumTypes().get(offset);
    }

    /**
     * If text equals text3, the second put replaces the first, so the map holds one entry mapped
     * to text4.
     */
    public static HashMap createPairMap(String text, String text2, String text3, String text4) {
        HashMap map = new HashMap();
        map.put(text, text2);
        map.put(text3, text4);
        return map;
    }

    /**
     * Every single map call is locked; compound steps such as check-then-put or iteration still
     * need the caller to synchronize on the returned map.
     */
    public static Map createSyncMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    public static StringBuilder appendAndAppendBuilder(StringBuilder builder, String text, StringBuilder thisBuilder, String text2) {
        builder.append(text);
        thisBuilder.append(builder.toString());
        return new StringBuilder().append(text2);
    }

    public static StringBuilder appendTwoAndBuffer(StringBuilder builder, String text, String text2, StringBuffer buffer, String text3) {
        builder.append(text);
        builder.append(text2);
        buffer.append(builder.toString());
        return new StringBuilder().append(text3);
    }

    public static String concatWithInt(String prefix, int num, String suffix) {
        return prefix + num + suffix;
    }

    /**
     * The store is written under key offset before the supplier runs, and the supplier's result is
     * returned unchanged whatever the store held before.
     */
    public static Object putAndGet(Long num, Map<String, Long> valueStore, String offset, Supplier<?> defaultValue) {
        valueStore.put(offset, num);
        return defaultValue.get();
    }

    /**
     * Builds a new f_2.a from the given string and returns the f_2 that its a() call produces.
     */
    public static f_2 buildMbridgeRequest(String offset) {
        return new f_2.a(offset).a();
    }

    /**
     * Creates an IllegalArgumentException and hands it to the crash reporter; nothing is thrown to
     * the caller.
     */
    public static void throwIllegalArgument(String text, CrashReporter exceptionReporter) {
        exceptionReporter.recordException(new IllegalArgumentException(text));
    }

    public static void startActivityOf(Activity activity, Class intent) {
        activity.startActivity(new Intent(activity, intent));
    }

    public static void appendLongSegment(StringBuilder builder, String text, long value, String suffix) {
        builder.append(text);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * Logs the message together with the throwable and also returns the same string, so a caller
     * can reuse it, for example as an exception message.
     */
    public static String logAndReturnMessage(StringBuilder builder, int offset, Logger2 logger, Throwable cause) {
        builder.append(offset);
        String msg = builder.toString();
        logger.error(msg, cause);
        return msg;
    }

    public static String appendLongReturn(StringBuilder builder, long value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static void logGoogleMediation(StringBuilder builder, String text, GoogleMediationAdapter googleMediationAdapter) {
        builder.append(text);
        googleMediationAdapter.log(builder.toString());
    }

    public static void logGoogleAdManager(StringBuilder builder, String text, GoogleAdManagerMediationAdapter googleMediationAdapter) {
        builder.append(text);
        googleMediationAdapter.log(builder.toString());
    }

    /**
     * A throwable without a localized message appends "null".
     */
    public static String appendLocalizedMessage(Throwable cause, StringBuilder builder) {
        builder.append(cause.getLocalizedMessage());
        return builder.toString();
    }

    public static void appendFour(StringBuilder builder, String text, String text2, String text3, String text4) {
        builder.append(text);
        builder.append(text2);
        builder.append(text3);
        builder.append(text4);
    }

    public static void logExceptionMessage(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        String content = builder.toString();
        Log.e(tag, content);
    }

    /**
     * Evaluated inside out: 1, 2, 3, 4 and 5 give ((3 * 3) + 4) * 5 = 65, wrapping on int
     * overflow.
     */
    public static int computeNestedProduct(int offset, int offset2, int offset3, int offset4, int offset5) {
        return (((offset + offset2) * offset3) + offset4) * offset5;
    }

    public static Struct mergeStructs(Struct struct1, Struct struct2) {
        // Fields from struct2 are merged over a copy of struct1, so when a key is in both,
        // struct2's value replaces struct1's. buildPartial skips the initialization check that
        // build would run, and neither input is changed.
        return Struct.newBuilder(struct1).mergeFrom(struct2).buildPartial();
    }

    public static String appendTwoReturn(StringBuilder builder, String text, String text2) {
        builder.append(text);
        builder.append(text2);
        return builder.toString();
    }

    public static StringBuilder newBuilderLong(String text, long value, String text2) {
        return new StringBuilder().append(text).append(value).append(text2);
    }

    public static StringBuilder newBuilderFiveStrings(String text, String text2, String text3, String text4, String text5) {
        return new StringBuilder().append(text).append(text2).append(text3).append(text4).append(text5);
    }

    /**
     * new StringBuilder(str1) throws NullPointerException on a null str1.
     */
    public static String concatBuilder(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    public static String concatFiveStrings(String str1, String str2, String str3, String str4, String str5) {
        return str1 + str2 + str3 + str4 + str5;
    }

    public static StringBuilder newBuilderWithInt(String text, int offset, String text2) {
        return new StringBuilder().append(text).append(offset).append(text2);
    }

    public static void sendBuilderError(StringBuilder builder, String text, Logger2 logger, Throwable cause) {
        builder.append(text);
        logger.error(builder.toString(), cause);
    }

    public static StringBuilder newBuilderFive(String text, int offset, String text2, int offset2, String text3) {
        return new StringBuilder().append(text).append(offset).append(text2).append(offset2).append(text3);
    }

    public static String concatFive(String str1, int num, String str2, int num2, String str3) {
        return str1 + num + str2 + num2 + str3;
    }

    public static String concatFragment(String str1, Fragment fragment, String str2) {
        return str1 + fragment + str2;
    }

    public static void sendBuilderInfo(StringBuilder builder, String text, Logger2 logger) {
        builder.append(text);
        logger.info(builder.toString());
    }

    /**
     * Resolves the string through the title bar's context and passes it to configure for the given
     * mode; a missing resource id throws Resources.NotFoundException.
     */
    public static void setTitleText(TitleBar titleBar, int resId, TitleBar.Configure configure, TitleBar.TitleMode titleMode) {
        configure.setTitleText(titleMode, titleBar.getContext().getString(resId));
    }

    /**
     * The int is only an initial size for the Bundle, which still grows past it as needed.
     */
    public static Bundle createBundleWithCapacity(int offset, String text, String text2) {
        Bundle bundle = new Bundle(offset);
        bundle.putString(text, text2);
        return bundle;
    }

    public static void logWarningConcat(String text, int num, String msg) {
        Log.w(msg, text + num);
    }

    /**
     * Passes msg and the joined text to zzdw.zze.
     */
    public static void logZzeConcat(String text, int num, String msg) {
        zzdw.zze(msg, text + num);
    }

    public static void logByteDance(StringBuilder builder, String text, ByteDanceMediationAdapter byteDanceMediationAdapter) {
        builder.append(text);
        byteDanceMediationAdapter.log(builder.toString());
    }

    public static void sendConcatBoolean(String text, boolean flag, Logger2 logger) {
        logger.info(text + flag);
    }

    public static void appendStringInt(StringBuilder builder, String text, int offset, String text2) {
        builder.append(text);
        builder.append(offset);
        builder.append(text2);
    }

    public static void appendThreeVoid(StringBuilder builder, String text, String text2, String text3) {
        builder.append(text);
        builder.append(text2);
        builder.append(text3);
    }

    /**
     * Appends the element count, not the elements; a null list throws NullPointerException.
     */
    public static void appendListSize(List list, StringBuilder builder, String text) {
        builder.append(list.size());
        builder.append(text);
    }

    public static String concatUri(String text, Uri uri) {
        return text + uri;
    }

    /**
     * Creates an inner a instance bound to manager with i and offset and stores it under listener,
     * replacing any earlier entry for that listener.
     */
    public static void putAdUnitEntry(d_2 manager, int i, int offset, Map map, com.ironsource.mediationsdk.adunit.b.b listener) {
        map.put(listener, manager.new a(i, offset));
    }

    /**
     * Uses the zzk accessor of the zzay chain; the info and debug variants below differ only in
     * calling zzj or zzd.
     */
    public static void logAnalyticsWarning(zzfr service, String text) {
        service.zzay().zzk().zza(text);
    }

    /**
     * Wraps the exception in hm and passes it to sink.a, as reportException does for general
     * exceptions.
     */
    public static void reportJsonException(JSONException exception, gl sink) {
        sink.a(new hm(exception));
    }

    public static void logAnalyticsInfo(zzfr service, String text) {
        service.zzay().zzj().zza(text);
    }

    public static void logAnalyticsDebug(zzfr service, String text) {
        service.zzay().zzd().zza(text);
    }

    /**
     * Multiplies, adds, then multiplies again: 2, 3, 4 and 5 give ((2 * 3) + 4) * 5 = 50.
     */
    public static int computeMulAdd(int offset, int offset2, int offset3, int offset4) {
        return ((offset * offset2) + offset3) * offset4;
    }

    /**
     * The length is the number of bytes written since the caller recorded the total as offset: a
     * total of 50 against an offset of 42 gives 8. Protobuf's BinaryWriter fills its buffer from
     * the end, so writing the length before the tag leaves the tag first in the encoded output.
     */
    public static void writeTagWithLength(BinaryWriter writer, int offset, int offset2, int offset3) {
        writer.writeVarint32(writer.getTotalBytesWritten() - offset);
        writer.writeTag(offset2, offset3);
    }

    // Formats with the first count arguments and checks the result is not null.
    public static String formatChecked(Object[] args, int count, String format, String expression) {
        // Arrays.copyOf pads with nulls when count is larger than args and truncates when it is
        // smaller; a negative count throws NegativeArraySizeException. The Kotlin check throws,
        // naming expression, if result is null.
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    public static e0.a buildAdColonyRequestPair(String text, String text2) {
        return new e0.a().a(text).a(text2);
    }

    /**
     * Copies before wrapping, so later changes to the source map do not show through the view; a
     * null map throws NullPointerException in the HashMap constructor.
     */
    public static Map copyUnmodifiable(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Same formula as interpolateDouble in float precision: 5, 1, 2 and 3 give 11.
     */
    public static float interpolateFloat(float value, float offset, float offset2, float offset3) {
        return (value - offset) * offset2 + offset3;
    }

    public static void sendConcatError(String text, String text2, Logger2 logger, Throwable cause) {
        logger.error(text + text2, cause);
    }

    public static String concatWithLong(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static void logDebugConcat(String text, String text2, String tag) {
        Log.d(tag, text + text2);
    }

    public static void logErrorConcat(String text, String text2, String tag) {
        Log.e(tag, text + text2);
    }

    public static void logWarningConcatText(String text, String text2, String tag) {
        Log.w(tag, text + text2);
    }

    public static void logMbridgeConcat(String text, String text2, String tag) {
        // Passes tag and the joined text to v.a.
        v.a(tag, text + text2);
    }

    public static String concatThreeBuilder(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    /**
     * Logs the absolute path, resolved against the working directory, unlike logFileError, which
     * logs the path as it was given.
     */
    public static void logFilePathError(File file, StringBuilder builder, Logger2 logger, Throwable cause) {
        builder.append(file.getAbsolutePath());
        logger.error(builder.toString(), cause);
    }

    public static void logFileError(File file, StringBuilder builder, Logger2 logger, Throwable cause) {
        builder.append(file);
        logger.error(builder.toString(), cause);
    }

    public static void deleteFile(String path) {
        // Builds a File from the raw path string without checking that it exists and leaves the
        // outcome to FileUtils.deleteFile.
        FileUtils.deleteFile(new File(path));
    }
}
