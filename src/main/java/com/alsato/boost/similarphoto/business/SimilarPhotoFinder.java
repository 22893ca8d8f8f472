package com.alsato.boost.similarphoto.business;

/**
 * The similar photo finder; the application names it for its log tag.
 */
public class SimilarPhotoFinder {
}
