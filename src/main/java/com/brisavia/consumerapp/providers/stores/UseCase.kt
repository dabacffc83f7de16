package com.brisavia.consumerapp.providers.stores

/**
 * Base class of the use cases.
 */
abstract class UseCase
