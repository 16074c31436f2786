/*
 * Defines one shared adapter instance for each of a set of built-in JDK and library types, then
 * wraps each adapter in a TypeAdapterFactory that callers can register. The newFactory overloads
 * choose the factory class from their arguments: a TypeToken, a single Class, or a primitive class
 * with its wrapper class. newSuperFactory is private and is called only for InetAddress and
 * JsonElement. Static fields initialise in textual order, so each adapter constant has to stay
 * above the factory that wraps it, or that factory would receive null.
 */
package com.youku.json.bind;

import com.youku.json.JsonElement;
import com.youku.json.TypeAdapter;
import com.youku.json.TypeAdapterFactory;
import com.youku.json.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

public final class TypeAdapters {

    public static final TypeAdapter<Class> CLASS_ADAPTER = new ClassTypeAdapter();

    public static final TypeAdapterFactory CLASS_FACTORY = newFactory(Class.class, CLASS_ADAPTER);

    public static final TypeAdapter<BitSet> BIT_SET_ADAPTER = new BitSetTypeAdapter();

    public static final TypeAdapterFactory BIT_SET_FACTORY = newFactory(BitSet.class, BIT_SET_ADAPTER);

    public static final TypeAdapter<Boolean> BOOLEAN_ADAPTER = new BooleanTypeAdapter();

    public static final TypeAdapter<Boolean> BOOLEAN_AS_STRING_ADAPTER = new BooleanAsStringTypeAdapter();

    /**
     * Boolean.TYPE is the Class object for the primitive boolean, so one factory is built for both
     * it and Boolean.class, sharing a single adapter.
     */
    public static final TypeAdapterFactory BOOLEAN_FACTORY = newFactory(Boolean.TYPE, Boolean.class,
            BOOLEAN_ADAPTER);

    /**
     * BYTE_ADAPTER, SHORT_ADAPTER and INTEGER_ADAPTER are typed TypeAdapter<Number>. They fit the
     * three-argument newFactory only because its adapter parameter is TypeAdapter<? super TT>.
     */
    public static final TypeAdapter<Number> BYTE_ADAPTER = new ByteTypeAdapter();

    public static final TypeAdapterFactory BYTE_FACTORY = newFactory(Byte.TYPE, Byte.class, BYTE_ADAPTER);

    public static final TypeAdapter<Number> SHORT_ADAPTER = new ShortTypeAdapter();

    public static final TypeAdapterFactory SHORT_FACTORY = newFactory(Short.TYPE, Short.class, SHORT_ADAPTER);

    public static final TypeAdapter<Number> INTEGER_ADAPTER = new IntegerTypeAdapter();

    public static final TypeAdapterFactory INTEGER_FACTORY = newFactory(Integer.TYPE, Integer.class, INTEGER_ADAPTER);

    public static final TypeAdapter<Number> LONG_ADAPTER = new LongTypeAdapter();

    public static final TypeAdapter<Number> FLOAT_ADAPTER = new FloatTypeAdapter();

    public static final TypeAdapter<Number> DOUBLE_ADAPTER = new DoubleTypeAdapter();

    public static final TypeAdapter<Number> NUMBER_ADAPTER = new NumberTypeAdapter();

    /**
     * Keyed on Number.class itself through the single-class newFactory, so TT is Number and the
     * adapter type matches exactly.
     */
    public static final TypeAdapterFactory NUMBER_FACTORY = newFactory(Number.class, NUMBER_ADAPTER);

    public static final TypeAdapter<Character> CHARACTER_ADAPTER = new CharacterTypeAdapter();

    public static final TypeAdapterFactory CHARACTER_FACTORY = newFactory(Character.TYPE, Character.class,
            CHARACTER_ADAPTER);

    public static final TypeAdapter<String> STRING_ADAPTER = new StringTypeAdapter();

    public static final TypeAdapter<BigDecimal> BIG_DECIMAL_ADAPTER = new BigDecimalTypeAdapter();

    public static final TypeAdapter<BigInteger> BIG_INTEGER_ADAPTER = new BigIntegerTypeAdapter();

    public static final TypeAdapterFactory STRING_FACTORY = newFactory(String.class, STRING_ADAPTER);

    public static final TypeAdapter<StringBuilder> STRING_BUILDER_ADAPTER = new StringBuilderTypeAdapter();

    public static final TypeAdapterFactory STRING_BUILDER_FACTORY = newFactory(StringBuilder.class,
            STRING_BUILDER_ADAPTER);

    public static final TypeAdapter<StringBuffer> STRING_BUFFER_ADAPTER = new StringBufferTypeAdapter();

    public static final TypeAdapterFactory STRING_BUFFER_FACTORY = newFactory(StringBuffer.class,
            STRING_BUFFER_ADAPTER);

    public static final TypeAdapter<URL> URL_ADAPTER = new UrlTypeAdapter();

    public static final TypeAdapterFactory URL_FACTORY = newFactory(URL.class, URL_ADAPTER);

    public static final TypeAdapter<URI> URI_ADAPTER = new UriTypeAdapter();

    public static final TypeAdapterFactory URI_FACTORY = newFactory(URI.class, URI_ADAPTER);

    public static final TypeAdapter<InetAddress> INET_ADDRESS_ADAPTER = new InetAddressTypeAdapter();

    /**
     * Uses newSuperFactory rather than newFactory, because InetAddress values at runtime are
     * instances of subclasses such as Inet4Address and Inet6Address, not of InetAddress itself.
     */
    public static final TypeAdapterFactory INET_ADDRESS_FACTORY = newSuperFactory(InetAddress.class,
            INET_ADDRESS_ADAPTER);

    public static final TypeAdapter<UUID> UUID_ADAPTER = new UuidTypeAdapter();

    public static final TypeAdapterFactory UUID_FACTORY = newFactory(UUID.class, UUID_ADAPTER);

    /**
     * Constructed directly, with no shared adapter constant passed in.
     */
    public static final TypeAdapterFactory ENUM_FACTORY = new EnumFactory();

    public static final TypeAdapter<Calendar> CALENDAR_ADAPTER = new CalendarTypeAdapter();

    /**
     * A single adapter is given both Calendar.class and GregorianCalendar.class, and
     * Calendar.getInstance commonly returns a GregorianCalendar.
     */
    public static final TypeAdapterFactory CALENDAR_FACTORY = new TypeAndSubtypeFactory(Calendar.class,
            GregorianCalendar.class, CALENDAR_ADAPTER);

    public static final TypeAdapter<Locale> LOCALE_ADAPTER = new LocaleTypeAdapter();

    public static final TypeAdapterFactory LOCALE_FACTORY = newFactory(Locale.class, LOCALE_ADAPTER);

    public static final TypeAdapter<JsonElement> JSON_ELEMENT_ADAPTER = new JsonElementTypeAdapter();

    /**
     * Built through newSuperFactory, like INET_ADDRESS_FACTORY, rather than through the
     * single-class newFactory.
     */
    public static final TypeAdapterFactory JSON_ELEMENT_FACTORY = newSuperFactory(JsonElement.class,
            JSON_ELEMENT_ADAPTER);

    public static final TypeAdapterFactory TYPE_HIERARCHY_FACTORY = new TypeHierarchyFactory();

    /**
     * Takes a TypeToken rather than a Class, so a full generic type such as a parameterized List
     * can be given.
     */
    public static <TT> TypeAdapterFactory newFactory(final TypeToken<TT> type, final TypeAdapter<TT> adapter) {
        return new TypeTokenFactory(type, adapter);
    }

    public static <TT> TypeAdapterFactory newFactory(final Class<TT> clazz, final TypeAdapter<TT> adapter) {
        return new SingleTypeFactory(clazz, adapter);
    }

    /**
     * The wildcard lets, for example, Class<Byte> pair with a TypeAdapter<Number>; with a plain
     * TypeAdapter<TT> parameter, the BYTE, SHORT and INTEGER factory calls above would not
     * compile.
     */
    public static <TT> TypeAdapterFactory newFactory(final Class<TT> unboxed, final Class<TT> boxed,
            final TypeAdapter<? super TT> adapter) {
        return new BoxedTypeFactory(unboxed, boxed, adapter);
    }

    /**
     * Being private, it means callers outside this class reach super-type factories only through
     * the constants above.
     */
    private static <TT> TypeAdapterFactory newSuperFactory(final Class<TT> clazz, final TypeAdapter<TT> adapter) {
        return new SuperTypeFactory(clazz, adapter);
    }

}
