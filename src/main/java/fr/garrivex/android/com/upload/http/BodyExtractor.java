/*
 * Converts a request's content object into a body of type R.
 */
package fr.garrivex.android.com.upload.http;

public interface BodyExtractor<T, R>  {
    R extractFrom(T content);
}
