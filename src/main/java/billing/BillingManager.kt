package billing

/** Billing service (Koin single). */
class BillingManager
