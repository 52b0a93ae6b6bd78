package unnamed;

/**
 * Shared factory; each create() returns a new, empty ServiceNote.
 */
class ServiceNoteFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createServiceNote();
    }

    public ServiceNote createServiceNote() {
        return new ServiceNote();
    }
}
