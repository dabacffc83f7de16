/*
 * Converts a domain MagazineItem into the home screen's MagazineItem, copying each field unchanged
 * and attaching the given MagazineTitle as title2.
 */
package com.brisavia.consumerapp.util

import com.brisavia.consumerapp.domain.cms.magazine.MagazineItem
import com.brisavia.consumerapp.ui.home.MagazineTitle

/**
 * The result type is fully qualified because both types share the name MagazineItem.
 */
fun toMagazineItem(magazine: MagazineItem, magazineTitle: MagazineTitle): com.brisavia.consumerapp.ui.home.MagazineItem =
    com.brisavia.consumerapp.ui.home.MagazineItem(
        articleId = magazine.articleId,
        title = magazine.title,
        imageUrl = magazine.imageUrl,
        logoUrl = magazine.logoUrl,
        headerUrl = magazine.headerUrl,
        description = magazine.description,
        content = magazine.content,
        date = magazine.date,
        title2 = magazineTitle
    )
