/*
 * Sealed set of CMS detail kinds; the two image kinds nest in ImageDetailsType but extend
 * CmsDetailsType.
 */
package com.brisavia.consumerapp.ui.magazines.model

sealed class CmsDetailsType {

    class HeaderFooterDetails(val headerUrl: String = "", val footerUrl: String = "") : CmsDetailsType()

    abstract class ImageDetailsType {

        class ImageDetails(val imageUrl: String) : CmsDetailsType()

        class NoImageDetails : CmsDetailsType()
    }
}
