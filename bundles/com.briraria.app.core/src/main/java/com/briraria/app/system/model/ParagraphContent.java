/*
 * Marks a non-heading paragraph; it keeps only the inherited id, title and parent.
 */
package com.briraria.app.system.model;

public class ParagraphContent extends AbstractContent {

}
