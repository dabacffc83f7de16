/*
 * Assigns a MarkdownRenderer to a MagazineDetailFragment's markdownHelper field, as member
 * injection into a fragment that already exists.
 */
package com.brisavia.consumerapp.ui.magazines;

import com.brisavia.consumerapp.util.markdown.MarkdownRenderer;

/**
 * Injects the markdown renderer into MagazineDetailFragment.
 */
public final class MagazineHelperInjector {

  public static void injectHelper(MagazineDetailFragment instance, MarkdownRenderer markdownHelper) {
    instance.markdownHelper = markdownHelper;
  }
}
