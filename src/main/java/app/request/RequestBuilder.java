/*
 * Final builder that adds nothing, giving RequestBuilderBase itself as the self type.
 */
package app.request;

public final class RequestBuilder<TranscodeType> extends RequestBuilderBase<RequestBuilder<TranscodeType>,TranscodeType>{
}
