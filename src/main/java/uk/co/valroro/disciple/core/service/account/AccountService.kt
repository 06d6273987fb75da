package uk.co.valroro.disciple.core.service.account

/**
 * The account's part of the backend (a Retrofit interface); nothing in the app calls it yet.
 */
interface AccountService
