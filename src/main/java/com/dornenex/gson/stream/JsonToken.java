/*
 * Token types a JSON stream reader can report, ending with END_DOCUMENT.
 */
package com.dornenex.gson.stream;

public enum JsonToken {

    BEGIN_ARRAY,
	END_ARRAY,
	BEGIN_OBJECT,
	END_OBJECT,
	NAME,
	STRING,
	NUMBER,
	BOOLEAN,
	NULL,
	END_DOCUMENT;
}
