package app.data.sponsorship

/**
 * A sponsorship reward: how many validated users it takes, its title and its picture.
 */
class RewardItem {
    var points: Int = 0
    var title: String? = null
    var picture: String? = null
}
