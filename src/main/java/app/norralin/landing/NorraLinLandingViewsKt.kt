/*
 * Fills a NorraLinLandingFragment's container with sample pass cards for the two authentication
 * methods in a range of states. Each card is a NorraLinView bound to a NorraLin pass, or to null
 * for no pass, together with a NorraLinResource. That resource is built by createAutoCard, which
 * uses webview auth, or by createManualCard, which uses a form. Pass and resource are linked only
 * by equal id strings, so every createNorraLin call must use the id of the card builder it is
 * paired with.
 */
package app.norralin.landing

import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingFragment
import fr.belsavel.belsavel.app.ui.views.NorraLinView
import norralin.NorraLin
import norralin.NorraLinResource

// Fills the container with sample cards, one per combination of method and pass state.
fun NorraLinLandingFragment.addNorraLinCards() {
    // Clearing first makes a repeat call replace the cards instead of appending a second set.
    binding.container.removeAllViews()

    NorraLinView(requireContext()).apply {
        // Inside apply, this is the NorraLinView, so the labelled this@addNorraLinCards is needed
        // to pass the fragment itself.
        bindNorraLin(null, createAutoCard("AUTO | EMPTY"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(null, createManualCard("MANUAL | EMPTY"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        // The pass's resourceUuid matches the id set in createManualCard, which ties the pass to
        // that card. The auto samples use "norraLinResAutoUUID" to match createAutoCard.
        bindNorraLin(createNorraLin("norraLinResManuelUUID", NorraLin.NorraLinState.waiting, graced = true), createManualCard("MANUAL | WAITING | GRACED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(createNorraLin("norraLinResManuelUUID", NorraLin.NorraLinState.waiting, graced = false), createManualCard("MANUAL | WAITING | NOT GRACED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        // The title only labels the sample; the displayed state comes from the pass's state and
        // graced fields.
        bindNorraLin(createNorraLin("norraLinResAutoUUID", NorraLin.NorraLinState.validated, graced = false), createAutoCard("AUTO | VALIDATED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(createNorraLin("norraLinResManuelUUID", NorraLin.NorraLinState.validated, graced = false), createManualCard("MANUAL | VALIDATED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        // createNorraLin attaches INVALID_MEMBERSHIP to this refused auto pass, while the refused
        // manual pass below gets no error set.
        bindNorraLin(createNorraLin("norraLinResAutoUUID", NorraLin.NorraLinState.refused, graced = false), createAutoCard("AUTO | REFUSED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(createNorraLin("norraLinResManuelUUID", NorraLin.NorraLinState.refused, graced = false), createManualCard("MANUAL | REFUSED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(createNorraLin("norraLinResAutoUUID", NorraLin.NorraLinState.expired, graced = true), createAutoCard("AUTO | EXPIRED | GRACED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(createNorraLin("norraLinResManuelUUID", NorraLin.NorraLinState.expired, graced = true), createManualCard("MANUAL | EXPIRED | GRACED"), this@addNorraLinCards)
        binding.container.addView(this)
    }

    NorraLinView(requireContext()).apply {
        bindNorraLin(createNorraLin("norraLinResManuelUUID", NorraLin.NorraLinState.expired, graced = false), createManualCard("MANUAL | EXPIRED | NOT GRACED"), this@addNorraLinCards)
        binding.container.addView(this)
    }
}

/**
 * Copies the three arguments onto a new NorraLin and sets an error in one case only. For example,
 * ("norraLinResAutoUUID", refused, false) gets INVALID_MEMBERSHIP, while ("norraLinResManuelUUID",
 * refused, false) keeps NorraLin's default error.
 */
private fun createNorraLin(resourceUuid: String, state: NorraLin.NorraLinState, graced: Boolean): NorraLin {
    val norraLin = NorraLin()
    norraLin.resourceUuid = resourceUuid
    norraLin.state = state
    norraLin.graced = graced

    // The id check is an exact string match, so a misspelled id would silently skip the error.
    if (state === NorraLin.NorraLinState.refused && resourceUuid == "norraLinResAutoUUID") {
        norraLin.error = NorraLin.NorraLinError.INVALID_MEMBERSHIP
    }
    return norraLin
}

/**
 * The webview card requires confirmation and sets no form definition; its id is the string the
 * auto passes must carry.
 */
private fun createAutoCard(title: String): NorraLinResource {
    return NorraLinResource().apply {
        id = "norraLinResAutoUUID"
        this.title = title
        iconUrl = "https://cdn.example/transit/icon.png"
        color = "#81D5F2"
        authMethod = NorraLinResource.AuthMethod.webview
        showStatus = true
        requiresConfirmation = true
    }
}

/**
 * The form card shares the auto card's icon and color but requires no confirmation. Its id is
 * spelled "Manuel", and the manual passes must use exactly that spelling.
 */
private fun createManualCard(title: String): NorraLinResource {
    return NorraLinResource().apply {
        id = "norraLinResManuelUUID"
        this.title = title
        iconUrl = "https://cdn.example/transit/icon.png"
        color = "#81D5F2"
        authMethod = NorraLinResource.AuthMethod.form
        // The JSON is parsed into three fields: two text inputs and one picture input, which also
        // carries a description. Each field has a name, a hint and a type.
        formDefinition = NorraLinResource.FormDefinition.fromJson("""
                [
                    {
                        "name": "first_name",
                        "hint": "Prénom",
                        "type": "text"
                    },
                    {
                        "name": "last_name",
                        "hint": "Nom",
                        "type": "text"
                    },
                    {
                        "name": "picture0",
                        "hint": "Attestation d'abonnement",
                        "type": "picture",
                        "desc": "Ajouter la capture d'écran de votre attestation"
                    }
                ]
           """)
        showStatus = true
        requiresConfirmation = false
    }
}
