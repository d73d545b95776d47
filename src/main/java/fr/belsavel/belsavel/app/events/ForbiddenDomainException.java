/*
 * Checked exception that carries the domain it was raised for, which getDomain returns to the
 * catcher.
 */
package fr.belsavel.belsavel.app.events;

/**
 * Forbidden domain account exception
 */
public class ForbiddenDomainException extends Exception {

    private String domain;

    public ForbiddenDomainException(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
