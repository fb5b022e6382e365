package com.briraria.app.system.model;

/**
 * A heading; paragraphs and sub-headings that follow it take it as parent.
 */
public class ChapterContent extends AbstractContent {

}
