/*
 * Gson adapter registered for String, so a field declared as String still parses when the server
 * sends another JSON type there: numbers keep their text ("12", "9.9"), booleans become "true" or
 * "false", objects and arrays become their JSON text, and null stays null. Strings are written as
 * usual.
 */
package com.melvorio.overseas.network.transformer

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DynamicFieldAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            JsonToken.BEGIN_OBJECT, JsonToken.BEGIN_ARRAY -> JsonParser.parseReader(reader).toString()
            else -> reader.nextString()
        }
    }
}
