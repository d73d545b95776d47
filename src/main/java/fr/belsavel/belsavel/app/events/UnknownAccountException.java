package fr.belsavel.belsavel.app.events;

/**
 * Unknown account exception
 */
public class UnknownAccountException extends Exception {

}
