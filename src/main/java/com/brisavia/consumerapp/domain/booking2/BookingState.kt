/*
 * Models each booking stage of a car lead as a subclass of one sealed, parcelable state that
 * carries the lead. Validation starts in the base resolveStatus, which checks the whole lead. Each
 * stage that needs more checks merges them onto that result with mergeResults, drawing on the
 * lead's branch, appointment, price or customer. getValidationResult casts the merged result to
 * ValidationResult for callers of ValidationResultProvider. copyFor uses the data-class copy to
 * give back the same stage holding another lead, so a refreshed lead keeps its stage.
 */
package com.brisavia.consumerapp.domain.booking2

import android.os.Parcelable
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import com.brisavia.consumerapp.domain.validation.mergeResults
import kotlinx.android.parcel.Parcelize

/**
 * The car property is open so each data subclass can redeclare it in its own primary constructor.
 */
sealed class BookingState(open val car: CarLead) : Parcelable, ValidationResultProvider {

    /**
     * Casts whatever resolveStatus returns instead of building a new result, so each stage reports
     * exactly what its own override merged.
     */
    override fun getValidationResult(): ValidationResult
        = resolveStatus() as ValidationResult

    // Creates a state of the same kind for the given car.
    fun copyFor(car: CarLead) = when (this) {
        is BookedHandover -> this.copy(car)
        is MissedHandover -> this.copy(car)
        is WithAppointment -> this.copy(car)
        is MissedAppointment -> this.copy(car)
        is PendingHandover -> this.copy(car)
        is NoAppointment -> this.copy(car)
        is Sold -> this.copy(car)
        is InAuction -> this.copy(car)
        is AcceptOffer -> this.copy(car)
        is NoOffer -> this.copy(car)
        is OfferExpired -> this.copy(car)
        is DirectBooking -> this.copy(car)
        is Unknown -> this.copy(car)
        else -> throw IllegalAccessException("Cannot copy this class")
    }

    /**
     * Stages that do not override this, such as InAuction or DirectBooking, are validated by the
     * lead's own validate alone.
     */
    open fun resolveStatus(): BackendDataValidationResult {
        return this.car.validate()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps two different stages apart even when they hold an equal
        // lead, for example BookedHandover and MissedHandover for the same car.
        if (javaClass != other?.javaClass) return false

        other as BookingState

        return this.car == other.car
    }

    /**
     * Derived from the lead alone, so it stays consistent with equals; a lead hashing to 5 gives
     * 36 for every stage holding it.
     */
    override fun hashCode(): Int {
        return 31 + car.hashCode()
    }

    /**
     * Parcelize generates the Parcelable code from the primary constructor, so car has to stay a
     * constructor property.
     */
    @Parcelize
    data class BookedHandover(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        /**
         * Handover stages check all four parts on top of the lead: branch, appointment, price and
         * customer.
         */
        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.branch.toValidationResult())
                .mergeResults(this.car.appointment.toValidationResult())
                .mergeResults(this.car.carPrice.validate())
                .mergeResults(this.car.customer.validate())
        }
    }

    @Parcelize
    data class MissedHandover(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.branch.toValidationResult())
                .mergeResults(this.car.appointment.toValidationResult())
                .mergeResults(this.car.carPrice.validate())
                .mergeResults(this.car.customer.validate())
        }
    }

    @Parcelize
    data class WithAppointment(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        /**
         * Unlike the handover stages, price is not checked here; only branch, appointment and
         * customer are merged onto the lead's result.
         */
        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.branch.toValidationResult())
                .mergeResults(this.car.appointment.toValidationResult())
                .mergeResults(this.car.customer.validate())
        }
    }

    @Parcelize
    data class MissedAppointment(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.branch.toValidationResult())
                .mergeResults(this.car.appointment.toValidationResult())
                .mergeResults(this.car.customer.validate())
        }
    }

    @Parcelize
    data class PendingHandover(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        /**
         * Merges price and customer but neither branch nor appointment.
         */
        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.carPrice.validate())
                .mergeResults(this.car.customer.validate())
        }
    }

    @Parcelize
    data class NoAppointment(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        /**
         * Only the customer is checked beyond the lead itself.
         */
        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.customer.validate())
        }
    }

    @Parcelize
    data class Sold(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        /**
         * Sold checks the same four parts as the handover stages, in the same order.
         */
        override fun resolveStatus(): BackendDataValidationResult {
            return super.resolveStatus()
                .mergeResults(this.car.branch.toValidationResult())
                .mergeResults(this.car.appointment.toValidationResult())
                .mergeResults(this.car.carPrice.validate())
                .mergeResults(this.car.customer.validate())
        }
    }

    /**
     * The auction and offer stages add nothing to the base check of the lead.
     */
    @Parcelize
    data class InAuction(override val car: CarLead) : BookingState(car)

    @Parcelize
    data class AcceptOffer(override val car: CarLead) : BookingState(car)

    @Parcelize
    data class NoOffer(override val car: CarLead) : BookingState(car)

    @Parcelize
    data class OfferExpired(override val car: CarLead) : BookingState(car)

    /**
     * The default builds a fresh CarLead, so a direct booking can be created without passing a
     * lead.
     */
    @Parcelize
    data class DirectBooking(override val car: CarLead = CarLead()) : BookingState(car)

    @Parcelize
    data class Unknown(override val car: CarLead) : BookingState(car) {

        override fun getValidationResult(): ValidationResult
            = resolveStatus() as ValidationResult

        // An unknown state is always reported as invalid.
        override fun resolveStatus(): BackendDataValidationResult {
            // Starts from a failing result and merges the lead's own check into it after that.
            return BackendDataValidationResult(false).mergeResults(super.resolveStatus())
        }
    }
}
