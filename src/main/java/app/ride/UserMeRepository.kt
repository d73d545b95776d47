package app.ride

/** The signed-in user's repository, as its callers name it; LocalStorage declares it. */
typealias UserMeRepository = LocalStorage
