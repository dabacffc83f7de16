/*
 * Translates app event names into Adjust event tokens and is called by AdjustTracker before each
 * Adjust event it sends. localize picks one lookup table by the country code held in a local
 * value. Each table is a when that compares the incoming name against the names of twelve event
 * objects, top to bottom, and falls back to UnnamedEvent.name. AdjustTracker treats that fallback
 * as a signal not to send anything.
 */
package com.brisavia.consumerapp.data.analytics.tracking.adjust

import com.brisavia.consumerapp.data.analytics.events.BookingCreatedEvent
import com.brisavia.consumerapp.data.analytics.events.DirectBookingCreated
import com.brisavia.consumerapp.data.analytics.events.HandoverCreated
import com.brisavia.consumerapp.data.analytics.events.LeadCreated
import com.brisavia.consumerapp.data.analytics.events.SelectBrandExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectDesignExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectMileageExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectModelExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectModelYearExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectTypeExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.SelectVariantExtendedEvent
import com.brisavia.consumerapp.data.analytics.events.UniqueLeadCreatedEvent
import com.brisavia.consumerapp.data.analytics.events.UnnamedEvent

/**
 * Maps analytics event names to the Adjust event tokens of each country.
 */
object EventNameLocalizer {

    /**
     * Returns the Adjust event token for [eventName] in the configured country,
     * or the unnamed event's name when there is none.
     */
    fun localize(eventName: String): String {
        // Country of this build
        val invariantStringCountry = "es"
        // With the code set to "es", this when selects localizeSpanish; for example
        // localize(BookingCreatedEvent.name) returns "wbsvvi", and any name not in that table
        // returns UnnamedEvent.name.
        return when (invariantStringCountry) {
            "de" -> localizeGerman(eventName)
            "es" -> localizeSpanish(eventName)
            "at" -> localizeAustrian(eventName)
            "fr" -> localizeFrench(eventName)
            "it" -> localizeItalian(eventName)
            "be" -> when (invariantStringCountry) {
                "nl" -> localizeBelgianDutch(eventName)
                "fr" -> localizeBelgianFrench(eventName)
                else -> UnnamedEvent.name
            }
            else -> UnnamedEvent.name
        }
    }

    /**
     * German table, selected by "de". Branches are tested in order, so if two event objects ever
     * shared a name, the earlier branch would decide the token.
     */
    private fun localizeGerman(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "m2qxiw"
        eventName == SelectModelExtendedEvent.name -> "ao3ewr"
        eventName == SelectModelYearExtendedEvent.name -> "tw9blu"
        eventName == SelectDesignExtendedEvent.name -> "9m1hgb"
        eventName == SelectVariantExtendedEvent.name -> "3gdmmx"
        eventName == SelectTypeExtendedEvent.name -> "5v6q3k"
        eventName == SelectMileageExtendedEvent.name -> "n4uy3v"
        // UniqueLeadCreatedEvent and LeadCreated map to one token, so Adjust counts them as the
        // same event; AdjustTracker still attaches the hash callback parameter to both.
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "v4e7v9"
        eventName == BookingCreatedEvent.name -> "jmyw6s"
        eventName == HandoverCreated.name -> "z3lhmr"
        eventName == DirectBookingCreated.name -> "t2r0z1"
        else -> UnnamedEvent.name
    }

    /**
     * Spanish table, selected by "es". It lists the same twelve names in the same order as the
     * other tables and only the tokens differ, so a new event has to be added to every table to
     * reach Adjust in all countries.
     */
    private fun localizeSpanish(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "ywj2ns"
        eventName == SelectModelExtendedEvent.name -> "iwt42q"
        eventName == SelectModelYearExtendedEvent.name -> "lmj94x"
        eventName == SelectDesignExtendedEvent.name -> "abyj4b"
        eventName == SelectVariantExtendedEvent.name -> "y6x79c"
        eventName == SelectTypeExtendedEvent.name -> "dkfcaa"
        eventName == SelectMileageExtendedEvent.name -> "w7ddbs"
        // As in every table, unique and ordinary lead creation share a single token.
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "t4a127"
        eventName == BookingCreatedEvent.name -> "wbsvvi"
        eventName == HandoverCreated.name -> "1c4urj"
        // DirectBookingCreated gets a token here but is not in AdjustTracker's callback set, so it
        // is sent without the hash parameter.
        eventName == DirectBookingCreated.name -> "ddkobq"
        else -> UnnamedEvent.name
    }

    /**
     * Austrian table, selected by "at".
     */
    private fun localizeAustrian(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "zfjpzn"
        eventName == SelectModelExtendedEvent.name -> "fukwce"
        eventName == SelectModelYearExtendedEvent.name -> "zb51fh"
        eventName == SelectDesignExtendedEvent.name -> "z4uc93"
        eventName == SelectVariantExtendedEvent.name -> "gc5w2d"
        eventName == SelectTypeExtendedEvent.name -> "84xytn"
        eventName == SelectMileageExtendedEvent.name -> "u2gc9j"
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "p8ibg5"
        // BookingCreatedEvent, like the lead and handover events, is in AdjustTracker's callback
        // set, so its token is sent with the hash parameter whenever a Label item is given.
        eventName == BookingCreatedEvent.name -> "xlxsb6"
        eventName == HandoverCreated.name -> "m2f9se"
        eventName == DirectBookingCreated.name -> "uhryc3"
        else -> UnnamedEvent.name
    }

    /**
     * French table, selected by "fr" in the top-level when.
     */
    private fun localizeFrench(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "bftxoz"
        eventName == SelectModelExtendedEvent.name -> "4b58rh"
        eventName == SelectModelYearExtendedEvent.name -> "wlt2l1"
        eventName == SelectDesignExtendedEvent.name -> "w98soh"
        eventName == SelectVariantExtendedEvent.name -> "uvexvl"
        eventName == SelectTypeExtendedEvent.name -> "j2u83g"
        eventName == SelectMileageExtendedEvent.name -> "efc3qx"
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "yi55lm"
        eventName == BookingCreatedEvent.name -> "cm2r27"
        eventName == HandoverCreated.name -> "ph7tdz"
        // Tokens are plain string literals; changing one changes which Adjust event the French
        // table reports.
        eventName == DirectBookingCreated.name -> "mskwph"
        else -> UnnamedEvent.name
    }

    /**
     * Italian table, selected by "it".
     */
    private fun localizeItalian(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "5j50nh"
        eventName == SelectModelExtendedEvent.name -> "llnf98"
        eventName == SelectModelYearExtendedEvent.name -> "yu3yeq"
        eventName == SelectDesignExtendedEvent.name -> "jvpr3s"
        eventName == SelectVariantExtendedEvent.name -> "dp68nc"
        eventName == SelectTypeExtendedEvent.name -> "m49zvi"
        eventName == SelectMileageExtendedEvent.name -> "tpr1p4"
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "tzfkyq"
        eventName == BookingCreatedEvent.name -> "ozzqn6"
        eventName == HandoverCreated.name -> "y53uwx"
        eventName == DirectBookingCreated.name -> "6haipd"
        else -> UnnamedEvent.name
    }

    /**
     * Belgian French table, called from the branch for "be".
     */
    private fun localizeBelgianFrench(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "dsvtvx"
        eventName == SelectModelExtendedEvent.name -> "wetkmz"
        eventName == SelectModelYearExtendedEvent.name -> "gxclsr"
        eventName == SelectDesignExtendedEvent.name -> "a3ceh4"
        eventName == SelectVariantExtendedEvent.name -> "c8mb52"
        eventName == SelectTypeExtendedEvent.name -> "mee8xs"
        eventName == SelectMileageExtendedEvent.name -> "bpig49"
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "harui1"
        eventName == BookingCreatedEvent.name -> "i4j9xp"
        eventName == HandoverCreated.name -> "2lju14"
        eventName == DirectBookingCreated.name -> "yb79gc"
        else -> UnnamedEvent.name
    }

    /**
     * Belgian Dutch table, also called from the branch for "be".
     */
    private fun localizeBelgianDutch(eventName: String): String = when {
        eventName == SelectBrandExtendedEvent.name -> "s9m0h2"
        eventName == SelectModelExtendedEvent.name -> "nkzs92"
        eventName == SelectModelYearExtendedEvent.name -> "mvqiz9"
        eventName == SelectDesignExtendedEvent.name -> "uo8h9u"
        eventName == SelectVariantExtendedEvent.name -> "6jipht"
        eventName == SelectTypeExtendedEvent.name -> "vg2qs5"
        eventName == SelectMileageExtendedEvent.name -> "nysnit"
        // Its tokens differ from the Belgian French table, so the two Belgian languages report as
        // separate Adjust events.
        eventName == UniqueLeadCreatedEvent.name ||
                eventName == LeadCreated.name -> "slteow"
        eventName == BookingCreatedEvent.name -> "bkmsp7"
        eventName == HandoverCreated.name -> "rdu5ns"
        eventName == DirectBookingCreated.name -> "14d6zc"
        else -> UnnamedEvent.name
    }
}
